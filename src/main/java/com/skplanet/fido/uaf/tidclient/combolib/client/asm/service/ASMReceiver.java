package com.skplanet.fido.uaf.tidclient.combolib.client.asm.service;

import com.skplanet.fido.uaf.tidclient.combolib.client.client.encoding.IntentLogger;
import com.skplanet.fido.uaf.tidclient.combolib.client.error.FIDOException;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm.operation.ASMResponse;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;

/**
 * Template for handling an ASM reply. Subclasses parse, validate, extract data and build the
 * outgoing message, and the final execute methods fix the order of those steps.
 */
public abstract class ASMReceiver {
    public static String TAG = IntentLogger.getTag(ASMReceiver.class);

    private String message = null;
    protected OperationHeader header = null;
    protected String fcParams = null;

    public ASMReceiver() {
    }

    /**
     * Throws FIDOException when the status code of the response is not OK.
     */
    public void checkStatusCode(ASMResponse response) {
        short value = response.getStatusCode();

        // Any status other than OK throws here, before validation, so isValidResponse only sees
        // successful responses.
        if(value != StatusCode.UAF_ASM_STATUS_OK.shortValue()){
            throw new FIDOException(value, true);
        }
    }

    /**
     * abstract Method
     * ASM 응답 메시지를 ASMResponse로 변환 한다.
     */

    public abstract ASMResponse getASMResponse();

    public abstract void isValidResponse(ASMResponse response);


    /**
     * abstract Method
     */
    public abstract Object getResponseData(ASMResponse response);

    /**
     * 응답 데이터에 대해 필요한 HouseKeeping을 처리 한다.
     */
    public void doHouseKeeping(Object data){
    }

    /**
     * abstract Method
     * request tag 에 따라 response Message를 생성 한다.
     */
    public abstract String responseMessage();

    /**
     * 완성된 메시지를 return
     * <p>
     * 1. asmResponse 비정상인 경우 gson Error 또는 Message Error
     * 2. doHouseKeeping : 응답 데이터 처리
     * 3. message 생성
     *
     * @return String
     */
    public final String execute() {
        //1. asmResponse 비 정상인 경우 gson Error 또는 Message Error
        ASMResponse asmResponse = getASMResponse();

        //2. asm ResultCode Success 가 아닌 경우 FIDOException throw
        checkStatusCode(asmResponse);

        //3. asmResponse의  responseData 유효성 검증
        isValidResponse(asmResponse);

        //4. doHouseKeeping : asm Response의 responseData로 HouseKeeping 수행
        Object responseData = getResponseData(asmResponse);
        // Subclasses whose getResponseData returns null never have doHouseKeeping called.
        if (responseData != null) {
            doHouseKeeping(responseData);
        }

        //5. message 생성
        this.message = responseMessage();
        // Stored so getMessage can return it later. It stays null until an execute call gets this
        // far.
        return this.message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 메시지 생성 유무를 선택 할 수 있다.
     *
     * @param isMessageCreate 메시지 생성 여부
     * @return 생성된 메시지, 생성하지 않는 경우 null
     */
    public final String execute(boolean isMessageCreate) {
        //1. asmResponse 비 정상인 경우 gson Error 또는 Message Error
        ASMResponse asmResponse = getASMResponse();

        //2. asm ResultCode Success 가 아닌 경우 FIDOException throw
        checkStatusCode(asmResponse);

        //3. asmResponse의  responseData 유효성 검증
        isValidResponse(asmResponse);

        //4. doHouseKeeping : asm Response의 responseData로 HouseKeeping 수행
        Object responseData = getResponseData(asmResponse);
        if (responseData != null) {
            doHouseKeeping(responseData);
        }

        //5. message 생성
        if (isMessageCreate == true) {
            this.message = responseMessage();
            return this.message;
        }
        return null;
    }
}
