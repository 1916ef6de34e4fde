/*
 * Checks whether a list's size lies in an inclusive min–max range read from the element's "params"
 * attribute, written as two integers joined by '#'.
 */
package com.fenmelor.core.battle.select.standard;

import com.fenmelor.core.battle.select.ISelectStandard;

import java.util.List;

import org.w3c.dom.Element;

/**
 * 通过判断数据size在不在数值区间内,返回是否通过
 *
 */
public class RangeStandard implements ISelectStandard {
    private int min;
    private int max;

    public RangeStandard(Element element) {
        // A part that is not an integer makes parseInt throw NumberFormatException.
        String[] args = element.getAttribute("params").split("#");
        min = Integer.parseInt(args[0]);
        max = Integer.parseInt(args[1]);
    }

    @Override
    public <T> boolean isInStandard(List<T> list) {
        int size = list.size();
        // Both bounds are inclusive: with "2#5", sizes 2 through 5 pass and sizes 1 and 6 fail.
        return min <= size && size <= max;
    }

    @Override
    public StandardType getStandardType() {
        return StandardType.RangeStandard;
    }
}
