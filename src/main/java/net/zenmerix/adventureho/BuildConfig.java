package net.zenmerix.adventureho;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
