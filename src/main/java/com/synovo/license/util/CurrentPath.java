/*
 * Derives file-system directories from where the classpath root "/" resolves: getUrl climbs two
 * levels from it, and getDrivePath trims the webapps tail and climbs once more.
 */
package com.synovo.license.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * License Client | 获取Tomcat的webApp/ROOT路径 
 */
public class CurrentPath {
    private static final String WEBAPPS_ROOT_CATALOG = "/webapps/ROOT/";

    /**
     * For classes in /srv/tomcat/webapps/ROOT/WEB-INF/classes/, this returns
     * /srv/tomcat/webapps/ROOT, with percent-escapes decoded.
     */
    public static String getUrl() {
        URL url = CurrentPath.class.getResource("/");
        String path = url.getFile();
        File file = new File(path);
        path = file.getParent();
        try {
            path = URLDecoder.decode(path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        File fileRoot = new File(path);
        path = fileRoot.getParent();
		return path;
    }

    public static String getDrivePath() {
        String path = getUrl();

        // Drops 13 characters, so /srv/tomcat/webapps/ROOT becomes /srv/tomcat, and getParent then
        // gives /srv. A path shorter than 13 characters throws.
        path = path.substring(0, path.length() - WEBAPPS_ROOT_CATALOG.length() + 1);
        File fileTomcat = new File(path); 
        path = fileTomcat.getParent();
        return path;
    }
}
