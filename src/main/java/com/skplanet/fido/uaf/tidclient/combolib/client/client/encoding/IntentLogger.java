/*
 * Logs every extra in an Intent's Bundle as a "[key=value]" line, between a start line and an end
 * line, under one fixed tag. Nothing is logged when the Intent or its extras are null.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding;

import android.content.Intent;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.Logger;

import java.util.Iterator;
import java.util.Set;

public class IntentLogger
{
    /**
     * The class argument is ignored, so every caller gets the same tag.
     */
    public static String getTag(Class<?> cls)
    {
        return "SKPFIDOClient";
    }

    public static void dumpIntent(Class<?> cls, Intent i)
    {
        String logTag = getTag(cls);
        if (i != null)
        {
            Bundle bundle = i.getExtras();
            if (bundle != null )
            {
                Set<String> keys = bundle.keySet();

                Iterator<String> it = keys.iterator();
                Logger.log(logTag, "Dumping Intent start");
                while (it.hasNext())
                {
                    String key = it.next();
                    // Values go through string concatenation, so a null extra prints as "null" and
                    // an array prints its default Object.toString form.
                    Logger.log(logTag, "[" + key + "=" + bundle.get(key)+"]");
                }
                Logger.log(logTag, "Dumping Intent end");
            }
        }
    }

}
