package com.lansalix.adstatistics;

public class ADCtrl {
    /** The package of our other game, whose store page the engine can ask to open. */
    public static String ourAppGamePackage = "";
}
