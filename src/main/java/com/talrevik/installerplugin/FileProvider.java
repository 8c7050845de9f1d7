package com.talrevik.installerplugin;

/*
* Enable access to apk file for the install intent */
public class FileProvider extends androidx.core.content.FileProvider { }
