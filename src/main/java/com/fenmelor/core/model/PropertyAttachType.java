/*
 * Selects where a flat property value lands in a PropertyContainer: BASE calls addBaseValue, and
 * VALUE calls addPropertyValue. IPropertyCombine implementations dispatch through the constant
 * they hold.
 */
package com.fenmelor.core.model;

/**
 * 属性定值附加到属性容器的位置
 */
public enum PropertyAttachType {
    BASE("附加原始部分"){
        @Override
        protected void addProperty(String source, PropertyContainer container, Property property, int value) {
            container.addBaseValue(source, property, value);
        }
    },
    VALUE("附加在定值部分"){
        @Override
        protected void addProperty(String source, PropertyContainer container, Property property, int value) {
            container.addPropertyValue(source, property, value);
        }
    };

    protected abstract void addProperty(String source, PropertyContainer container, Property property, int value);

    PropertyAttachType(String describe) {

    }
}
