/*
 * Fixed table of attribute resource ids, used as one styleable array.
 */
package app.styles;

public abstract class StyleableAttrs {

    public static final int[] attrIds = {16843071, 16843072, 2130968721, 2130968722, 2130968723, 2130968725, 2130968726,
            2130968727, 2130968909, 2130968910, 2130968912, 2130968913, 2130968915};
}
