/*
 * Lists ad types with their lowercase names; ADMOB, named "admob", is the only one.
 */
package com.dictionary.codebhak.DataLoader;

public class Settings {

    public enum ModeADType {
        ADMOB("admob");

        private final String mName;

        ModeADType(String name) {
            mName = name;
        }

        public String getmName() {
            return mName;
        }
    }
}
