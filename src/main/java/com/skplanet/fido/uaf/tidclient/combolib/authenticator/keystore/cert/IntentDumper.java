/*
 * Writes every extra of an Intent to the log under the given tag, one "[key=value]" line each
 * between start and end markers; an Intent without extras logs nothing.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.keystore.cert;

import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.Iterator;
import java.util.Set;

public final class IntentDumper {

    public static void dumpIntent(String sLogTag, Intent i){
        Bundle bundle = i.getExtras();
        if (bundle != null){
            Set<String> keys = bundle.keySet();
            Iterator<String> it = keys.iterator();
            Logger.log(sLogTag, "Dumping Intent start");
            while (it.hasNext()){
                String key = it.next();
                Logger.log(sLogTag, "[" + key + "=" + bundle.get(key)+"]");
            }
            Logger.log(sLogTag, "Dumping Intent end");
        }
    }


}
