/*
 * Holds seven integer codes, numbered 1 to 7, inside TransferKind; neither class can be created,
 * so the codes are reached only as constants.
 */
package unnamed;

/** The kinds of work that a generated message class is asked to do, numbered from 1. */
public final class TransferType {
    private TransferType() {
    }

    public static final class TransferKind {
        public static final int NEW_MUTABLE_INSTANCE = 1;
        public static final int NEW_BUILDER = 2;
        public static final int BUILD_MESSAGE_INFO = 3;
        public static final int GET_DEFAULT_INSTANCE = 4;
        public static final int GET_PARSER = 5;
        public static final int GET_MEMOIZED_IS_INITIALIZED = 6;
        public static final int SET_MEMOIZED_IS_INITIALIZED = 7;

        private TransferKind() {
        }

        /**
         * Builds a new array on each call in ascending code order, so a caller can change its copy
         * without affecting anyone else.
         */
        public static int[] values() {
            return new int[] {NEW_MUTABLE_INSTANCE, NEW_BUILDER, BUILD_MESSAGE_INFO, GET_DEFAULT_INSTANCE,
                    GET_PARSER, GET_MEMOIZED_IS_INITIALIZED, SET_MEMOIZED_IS_INITIALIZED};
        }
    }
}
