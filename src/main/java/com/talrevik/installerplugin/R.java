package com.talrevik.installerplugin;

public final class R {
    private R() {}

    public static final class xml {
        public static int provider_paths = 2131099648;
        private xml() {}
    }
}
