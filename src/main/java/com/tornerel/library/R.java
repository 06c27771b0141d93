package com.tornerel.library;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int LiveActivityStyle = 0x7f1000b5;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0f0023;
    }
}
