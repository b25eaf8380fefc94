// Stand-in of the host's message catalogue; not rebuilt. It holds no messages and answers the key.
package com.adventnet.i18n;

public class I18N {

    public static String getMsg(String key) {
        return key;
    }
}
