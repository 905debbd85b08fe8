/*
 * Plain carriers for the commands an authenticator receives. Each subclass constructor passes one
 * fixed CommandTag to AuthCommand, so a command's tag is decided by which class is built and
 * cannot change afterwards. The other fields start as null or 0 and are filled one by one through
 * setters. Setters store the array and list references they are given without copying them, so a
 * caller that later changes one of those arrays also changes the command.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants.CommandTag;

import java.util.List;

/**
 * The authenticator commands as TlvMessageParser reads them from their TLV form: each carries its
 * command tag and the fields its tags gave.
 */
public class AuthenticatorCommands {

    /**
     * Base of every command. It holds the final tag and the authenticator index that a parser can
     * set after building the command.
     */
    public static class AuthCommand {
        private final CommandTag commandTag;
        private short authenticatorIndex;

        /**
         * Package-private, so code outside this package can only build a command through one of
         * the public subclasses below. Each subclass supplies its own tag.
         */
        AuthCommand(CommandTag commandTag) {
            this.commandTag = commandTag;
        }

        public CommandTag getCommandTag() {
            return commandTag;
        }

        public void setAuthenticatorIndex(short authenticatorIndex) {
            this.authenticatorIndex = authenticatorIndex;
        }
    }

    public static class GetInfoCommand extends AuthCommand {
        public GetInfoCommand() {
            super(CommandTag.TAG_UAFV1_GETINFO_CMD);
        }
    }

    public static class OpenSettingsCommand extends AuthCommand {
        public OpenSettingsCommand() {
            super(CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD);
        }
    }

    /**
     * Fields a registration needs. appId and username are Strings; the challenge and the two
     * tokens are raw bytes. attestationType is an int and stays 0 until it is set.
     */
    public static class RegisterCommand extends AuthCommand {
        private String appId;
        private String username;
        private byte[] finalChallenge;
        private byte[] khAccessToken;
        private byte[] userVerifyToken;
        private int attestationType;

        public RegisterCommand() {
            super(CommandTag.TAG_UAFV1_REGISTER_CMD);
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public byte[] getFinalChallenge() {
            return finalChallenge;
        }

        public void setFinalChallenge(byte[] finalChallenge) {
            this.finalChallenge = finalChallenge;
        }

        public byte[] getKhAccessToken() {
            return khAccessToken;
        }

        /**
         * The setter is named setKeyHandleAccessToken while its getter is getKhAccessToken. Both
         * act on the same khAccessToken field, and the same pairing appears in SignCommand and
         * DeregisterCommand.
         */
        public void setKeyHandleAccessToken(byte[] khAccessToken) {
            this.khAccessToken = khAccessToken;
        }

        public void setUserVerifyToken(byte[] userVerifyToken) {
            this.userVerifyToken = userVerifyToken;
        }

        public void setAttestationType(int attestationType) {
            this.attestationType = attestationType;
        }
    }

    /**
     * Carries the same appId, challenge and token fields as RegisterCommand, without a username.
     * It adds optional transaction content and the list of key handles that may be used to sign.
     */
    public static class SignCommand extends AuthCommand {
        private String appId;
        private byte[] finalChallenge;
        private byte[] khAccessToken;
        private byte[] userVerifyToken;
        private byte[] transactionContent;
        private List<byte[]> keyHandles;

        public SignCommand() {
            super(CommandTag.TAG_UAFV1_SIGN_CMD);
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public byte[] getFinalChallenge() {
            return finalChallenge;
        }

        public void setFinalChallenge(byte[] finalChallenge) {
            this.finalChallenge = finalChallenge;
        }

        public byte[] getKhAccessToken() {
            return khAccessToken;
        }

        public void setKeyHandleAccessToken(byte[] khAccessToken) {
            this.khAccessToken = khAccessToken;
        }

        public void setUserVerifyToken(byte[] userVerifyToken) {
            this.userVerifyToken = userVerifyToken;
        }

        public byte[] getTransactionContent() {
            return transactionContent;
        }

        public void setTransactionContent(byte[] transactionContent) {
            this.transactionContent = transactionContent;
        }

        public List<byte[]> getKeyHandles() {
            return keyHandles;
        }

        /**
         * Keeps the caller's list itself, so adding to or removing from that list afterwards
         * changes this command's key handles. A null list stays null.
         */
        public void setKeyHandles(List<byte[]> keyHandles) {
            this.keyHandles = keyHandles;
        }
    }

    /**
     * Deregistration names its key by the String keyId instead of by key handles. Like the other
     * commands, it carries appId and the key handle access token.
     */
    public static class DeregisterCommand extends AuthCommand {
        private String appId;
        private String keyId;
        private byte[] khAccessToken;

        public DeregisterCommand() {
            super(CommandTag.TAG_UAFV1_DEREGISTER_CMD);
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public byte[] getKhAccessToken() {
            return khAccessToken;
        }

        public void setKeyHandleAccessToken(byte[] khAccessToken) {
            this.khAccessToken = khAccessToken;
        }
    }
}
