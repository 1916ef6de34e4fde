/*
 * Maps each selector kind to the constructor of its matching class, and each class returns that
 * same constant from getPosOptSelectType.
 */
package com.fenmelor.core.battle.select.option.position;

import org.w3c.dom.Element;

public enum PosOptSelectorType {

    Normal {
        @Override
        public AbstractPosOptSelector build(Element element) {
            return new PosOptSelectorNormal(element);
        }
    },
    Random {
        @Override
        public AbstractPosOptSelector build(Element element) {
            return new PosOptSelectorRandom(element);
        }
    },
    Near {
        @Override
        public AbstractPosOptSelector build(Element element) {
            return new PosOptSelectorNear(element);
        }
    };

    /**
     * Builds a new selector of this kind, which parses the element during construction.
     */
    public abstract AbstractPosOptSelector build(Element element);

}
