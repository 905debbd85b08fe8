/*
 * Subclasses use postProcess to adjust fields that parsing left unset.
 */
package tid.sktelecom.ssolib.model;

/**
 * A server answer. JsonUtil.fromJson calls postProcess once it is parsed.
 */
public abstract class SSOBaseResult {

    public abstract void postProcess();
}
