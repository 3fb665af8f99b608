package android.support.v7.recyclerview;

public final class R {

    public static final class styleable {
        /**
         * Each RecyclerView_* index below is a position in this array, so the two must change
         * together.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130772233, 2130772234, 2130772235, 2130772236};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
