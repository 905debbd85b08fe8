/*
 * Carries the parts of a UAF Intent that an Activity works with: the intent type, message, origin,
 * channel bindings and the activity's flattened component name. The Builder reads, in build(), the
 * extras that match the intent type from the Intent, then copies its fields into a UafIntent whose
 * only setter is setMessage. Values set on the Builder before build() can be replaced by values
 * read from the Intent.
 */
package com.skplanet.fido.uaf.tidclient.combolib.client.client.intent;

import android.app.Activity;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;

public class UafIntent
{
    private Activity activity;
    private String message;
    private String componentName;
    private String origin;
    private String channelBindings;



    private UAFIntentType intentType;

    public UafIntent(Builder builder)
    {
        this.activity = builder.activity;
        Intent intent = builder.intent;
        this.intentType = builder.intentType;
        this.message = builder.message;
        this.origin = builder.origin;
        this.channelBindings = builder.channelBindings;
        this.componentName = builder.componentName;
        short responseCode = builder.responseCode;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public UAFIntentType getIntentType()
    {
        return intentType;
    }

    public String getComponentName()
    {
        return componentName;
    }

    public String getMessage()
    {
        return message;
    }

    public String getOrigin() { return origin; }

    public String getChannelBindings() { return channelBindings; }

    public static class Builder
    {
        private short responseCode;
        private Activity activity;
        private String message;
        private String componentName;
        private String origin;
        private String channelBindings;

        private UAFIntentType intentType;
        private Intent intent;

        /**
         * activity must not be null, because its component name is flattened here, in
         * "package/class" form, when the Builder is created.
         */
        public Builder(Activity activity, Intent intent)
        {
            this.activity = activity;
            this.componentName = activity.getComponentName().flattenToString();
            this.intent = intent;
        }

        public Builder readIntentType()
        {
            String intentTypeString = this.intent.getStringExtra("UAFIntentType");
            if (intentTypeString != null)
            {
                // valueOf throws IllegalArgumentException when the extra is not the exact name of
                // a constant; a missing extra leaves any type set earlier through setIntentType.
                this.intentType = UAFIntentType.valueOf(intentTypeString);
            }
            return this;
        }

        public Builder setIntentType(UAFIntentType intentType)
        {
            this.intentType = intentType;
            return this;
        }

        public Builder setMessage(String message)
        {
            this.message = message;
            return this;
        }

        public Builder readMessage()
        {
            // Overwrites any value given to setMessage, and sets null when the "message" extra is
            // absent.
            this.message = this.intent.getStringExtra("message");
            return this;
        }

        public Builder readOrigin()
        {
            this.origin = this.intent.getStringExtra("origin");
            return this;
        }

        public Builder readChannelBindings()
        {
            this.channelBindings = this.intent.getStringExtra("channelBindings");
            return this;
        }

        public Builder readResponseCode()
        {
            // A missing "responseCode" extra yields the ERR_UNKNOWN code narrowed to short.
            this.responseCode = this.intent.getShortExtra("responseCode", (short) AuthenticatorStatus.ERR_UNKNOWN.getCode());
            return this;
        }

        public UafIntent build()
        {
            // With a null Intent nothing is read, so the result holds only the activity, the
            // component name and values set on the Builder.
            if (this.intent != null)
            {
                // The type is read first because it picks which extras follow; for example an
                // Intent whose "UAFIntentType" extra is "UAF_OPERATION_RESULT" reads message and
                // responseCode, while origin and channelBindings stay null.
                readIntentType();

                if (this.intentType == UAFIntentType.UAF_OPERATION)
                {
                    readMessage();
                    readOrigin();
                    readChannelBindings();
                }
                else if (this.intentType == UAFIntentType.UAF_OPERATION_RESULT)
                {
                    readMessage();
                    readResponseCode();
                }
                else if (this.intentType == UAFIntentType.CHECK_POLICY)
                {
                    readMessage();
                    readOrigin();
                }

            }

            // For any other type no extras besides the type are read, so a message given to
            // setMessage is kept.
            UafIntent obj = new UafIntent(this);

            return obj;
        }
    }
}
