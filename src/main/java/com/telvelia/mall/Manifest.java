package com.telvelia.mall;

/**
 * Exposes the two custom permission names declared for this package as string constants, nested
 * under a permission class.
 */
public final class Manifest {
    public static final class permission {
        public static final java.lang.String deadlyActivityPermission=
                "com.telvelia.mall.permission.DEADLY_ACTIVITY";
        public static final java.lang.String jpushMessagePermission=
                "com.telvelia.mall.permission.JPUSH_MESSAGE";
    }
}
