/*
 * Maps each position option kind to the constructor of its class, and each class reports that same
 * constant from getPosPotionType.
 */
package com.fenmelor.core.battle.select.option.position;

import org.w3c.dom.Element;

public enum PosOptionType {
    Normal {
        @Override
        public AbstractPosOption build(Element element) {
            return new PosOptionNormal(element);
        }
    },
    Random {
        @Override
        public AbstractPosOption build(Element element) {
            return new PosOptionRandom(element);
        }
    },
    Near {
        @Override
        public AbstractPosOption build(Element element) {
            return new PosOptionNear(element);
        }
    },
    Necessary {
        @Override
        public AbstractPosOption build(Element element) {
            return new PosOptionNecessary(element);
        }
    };

    /**
     * Builds a new option of this kind from the element. Parsing errors in the element's "params"
     * attribute surface here as exceptions.
     */
    public abstract AbstractPosOption build(Element element);
}
