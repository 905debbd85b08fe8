// Stand-in for Google Play services' SmsRetrieverClient (see SmsRetriever.java): starting the
// retriever completes at once with success.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
