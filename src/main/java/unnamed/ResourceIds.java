/*
 * Groups fixed int constants by kind (attributes, booleans, dimensions, drawables, strings,
 * styleables) in nested holder classes that cannot be instantiated, since each has only a private
 * constructor. The values are compile-time constants, so code that uses them has them inlined and
 * must be recompiled if any of them changes. Styleables ties the groups together: its two arrays
 * repeat the six Attrs values, and its index constants give positions in those arrays.
 */
package unnamed;

public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Each of these six values is repeated in one of the Styleables arrays, so changing one here
     * means changing it there too.
     */
    public static final class Attrs {
        public static final int attrFirst = 0x7f0300a6;
        public static final int attrSecond = 0x7f0300dc;
        public static final int attrThird = 0x7f03010a;
        public static final int attrFourth = 0x7f0301b9;
        public static final int attrFifth = 0x7f0301ba;
        public static final int attrSixth = 0x7f030318;

        private Attrs() {
        }
    }

    public static final class Bools {
        public static final int bool1 = 0x7f050044;
        public static final int bool2 = 0x7f050045;
        public static final int bool3 = 0x7f050046;
        public static final int bool4 = 0x7f050047;
        public static final int bool5 = 0x7f050048;
        public static final int bool6 = 0x7f050049;
        public static final int bool7 = 0x7f05004a;
        public static final int bool8 = 0x7f05004b;
        public static final int bool9 = 0x7f05004c;
        public static final int bool10 = 0x7f05004d;
        public static final int bool11 = 0x7f05004e;

        private Bools() {
        }
    }

    /**
     * Values rise one apart from dimen1 to dimen19 and then jump before dimen20, so a suffix does
     * not give a value's offset.
     */
    public static final class Dimens {
        public static final int dimen1 = 0x7f07007b;
        public static final int dimen2 = 0x7f07007c;
        public static final int dimen3 = 0x7f07007d;
        public static final int dimen4 = 0x7f07007e;
        public static final int dimen5 = 0x7f07007f;
        public static final int dimen6 = 0x7f070080;
        public static final int dimen7 = 0x7f070081;
        public static final int dimen8 = 0x7f070082;
        public static final int dimen9 = 0x7f070083;
        public static final int dimen10 = 0x7f070084;
        public static final int dimen11 = 0x7f070085;
        public static final int dimen12 = 0x7f070086;
        public static final int dimen13 = 0x7f070087;
        public static final int dimen14 = 0x7f070088;
        public static final int dimen15 = 0x7f070089;
        public static final int dimen16 = 0x7f07008a;
        public static final int dimen17 = 0x7f07008b;
        public static final int dimen18 = 0x7f07008c;
        public static final int dimen19 = 0x7f07008d;
        public static final int dimen20 = 0x7f070097;
        public static final int dimen21 = 0x7f070098;

        private Dimens() {
        }
    }

    public static final class Drawables {
        public static final int drawable1 = 0x7f09005c;
        public static final int drawable2 = 0x7f09005d;
        public static final int drawable3 = 0x7f090075;
        public static final int drawable4 = 0x7f0900f0;
        public static final int drawable5 = 0x7f090155;
        public static final int drawable6 = 0x7f09019c;
        public static final int drawable7 = 0x7f0901f9;
        public static final int drawable8 = 0x7f090278;
        public static final int drawable9 = 0x7f090335;

        private Drawables() {
        }
    }

    /**
     * Values are one apart throughout except between string8 and string9, which are two apart.
     */
    public static final class Strings {
        public static final int string1 = 0x7f110035;
        public static final int string2 = 0x7f110036;
        public static final int string3 = 0x7f110037;
        public static final int string4 = 0x7f110038;
        public static final int string5 = 0x7f110039;
        public static final int string6 = 0x7f11003a;
        public static final int string7 = 0x7f11003b;
        public static final int string8 = 0x7f11003c;
        public static final int string9 = 0x7f11003e;
        public static final int string10 = 0x7f11003f;
        public static final int string11 = 0x7f110040;
        public static final int string12 = 0x7f110041;
        public static final int string13 = 0x7f110042;
        public static final int string14 = 0x7f110043;
        public static final int string15 = 0x7f110044;
        public static final int string16 = 0x7f110045;
        public static final int string17 = 0x7f110046;

        private Strings() {
        }
    }

    /**
     * attrsArray holds attrSecond, attrFourth and attrFifth, and valuesArray holds attrFirst,
     * attrThird and attrSixth, each in rising order. Both arrays have three elements.
     */
    public static final class Styleables {
        /**
         * firstIndex and indexZero are both 0, and secondIndex and indexOne are both 1, so either
         * name reaches the same element.
         */
        public static final int firstIndex = 0;
        public static final int secondIndex = 1;
        public static final int indexZero = 0;
        public static final int indexOne = 1;
        /**
         * indexTwo and indexTwoAlias are both 2, the last valid position in either array; anything
         * higher throws ArrayIndexOutOfBoundsException.
         */
        public static final int indexTwo = 2;
        /**
         * final fixes only the array reference; writing to an element changes it for every reader.
         */
        public static final int[] attrsArray = {0x7f0300dc, 0x7f0301b9, 0x7f0301ba};
        public static final int[] valuesArray = {0x7f0300a6, 0x7f03010a, 0x7f030318};
        public static final int indexTwoAlias = 2;

        private Styleables() {
        }
    }
}
