/*
 * Declares the client's HTTP calls as a Retrofit service interface, which holds no state of its
 * own. Retrofit builds an implementation from the verb, path, header, query and body annotations,
 * so each method only describes one request. Most calls carry the device's hardware id in the same
 * header and return the raw ResponseBody, leaving parsing to callers. Each returned Single or
 * Observable is deferred: the request goes out on subscribe, and subscribing again sends it again.
 * Nothing here enforces an order between calls; any sequencing, such as session start before
 * uploads, lives in the callers.
 */
package com.telrofen.welcome_obf;

import com.telrofen.welcome_sdk.data.remote.beans.FaceAuthenticationRequest;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceAuthentication;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface OmniApi {

    /**
     * The long timestamp is written into its header as decimal text, so 12345 becomes "12345".
     * This call sends no hardware-id header. Callers own the returned ResponseBody and must read
     * it fully or close it so OkHttp can release the connection.
     */
    @POST("omni/oneToN/v2/identify")
    Single<ResponseBody> identifyOneToN(@Header("X-Request-Timestamp") long timestamp, @Body RequestBody body);

    /**
     * Same verb, path and parameters as updateOmniData below, so the two methods produce identical
     * requests.
     */
    @PUT("omni/update")
    Observable<ResponseBody> updateOmniDataSecondary(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @PUT("omni/update")
    Observable<ResponseBody> updateOmniData(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @PUT
    Observable<ResponseBody> updateToUrl(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Both this and putToUrl send only the body, with no hardware-id header. They differ only in
     * returning a Single rather than an Observable.
     */
    @PUT
    Single<ResponseBody> putToUrlAlt(@Url String   url, @Body RequestBody body);

    @PUT
    Observable<ResponseBody> putToUrl(@Url String   url, @Body RequestBody body);

    @GET("omni/get/score")
    Observable<ResponseBody> getScore(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/validation-archive")
    Observable<ResponseBody> archiveValidation(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET("omni/generateVideoSelfieUrl")
    Observable<ResponseBody> generateVideoSelfieUrl(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/externalVerification/ekyc")
    Observable<ResponseBody> verifyEkyc(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/get/id-summary")
    Observable<ResponseBody> getIdSummary(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    /**
     * Paging goes in the query while the filter goes in the body. For example, offset 20 and limit
     * 10 produce "?offset=20&limit=10". Because both are primitive ints, they are always sent.
     */
    @POST("omni/workflow/search")
    Observable<ResponseBody> searchWorkflows(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("offset") int   offset, @Query("limit") int   limit, @Body RequestBody body);

    /**
     * Shares the DELETE path with deleteCustomerByPhone and differs only in the query key. A null
     * customerId drops the parameter, so the request carries no selector at all.
     */
    @DELETE("omni/customer")
    Observable<ResponseBody> deleteCustomer(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("customerId") String   customerId);

    /**
     * The code and channel values are URL-encoded into the query string. Either one is omitted
     * when null.
     */
    @GET("omni/compare/otp")
    Observable<ResponseBody> compareOtp(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("code") String   code, @Query("channel") String   channel);

    @GET("omni/onboarding/flow")
    Observable<ResponseBody> getOnboardingFlow(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("liveness-stat")
    Observable<ResponseBody> postLivenessStat(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/videoselfie/voiceconsent/add/face")
    Single<ResponseBody> addVoiceConsentFace(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/get/phone")
    Observable<ResponseBody> getPhone(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/sign-combined-consent")
    Single<ResponseBody> signCombinedConsent(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/get/custom-fields")
    Single<ResponseBody> getCustomFields(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/asset/info")
    Single<ResponseBody> getAssetInfo(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/recordings/create-session")
    Single<ResponseBody> createRecordingSession(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/workflow/process/node")
    Observable<ResponseBody> processWorkflowNode(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET("omni/flow/get-all")
    @Deprecated
    Observable<ResponseBody> getAllFlows(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET
    Observable<ResponseBody> getFromUrl(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/process/watchlist")
    Observable<ResponseBody> processWatchlist(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET("omni/onboarding/flow-indexes")
    Observable<ResponseBody> getOnboardingFlowIndexes(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    /**
     * The only call here that sends neither a header nor a body.
     */
    @GET("omni/getRegions")
    Observable<ResponseBody> getRegions();

    @POST("omni/nfc/add/nfc-data")
    Observable<ResponseBody> addNfcData(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/process/face")
    Observable<ResponseBody> processFace(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("imageType") String   imageType);

    /**
     * The statId is URL-encoded before substitution, slashes included, so "a/b" becomes
     * "liveness-stat/a%2Fb" instead of adding a path segment.
     */
    @PUT("liveness-stat/{statId}")
    Single<ResponseBody> updateLivenessStat(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Path("statId") String   statId, @Body RequestBody body);

    /**
     * Uses the same GET path as getE2eeKeyForcePost below. The two differ only in which header
     * they carry.
     */
    @GET("e2ee/key/v2")
    Single<ResponseBody> getE2eeKey(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET("omni/v1/device/wallet/google/request")
    Observable<ResponseBody> requestGoogleWallet(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/externalVerification/ekyb")
    Observable<ResponseBody> verifyEkyb(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Carries no hardware-id header, so it can be called before any per-device value is available.
     */
    @POST("omni/start")
    Single<ResponseBody> sessionStart(@Body RequestBody body);

    @POST("mock-init")
    Observable<ResponseBody> mockInit(@Body RequestBody body);

    /**
     * Unlike the raw calls, this returns a typed FeatureConfig. A body converter registered on the
     * Retrofit instance must therefore be able to decode the response into that type.
     */
    @GET("omni/feature-config")
    Single<FeatureConfig> getFeatureConfig(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/custom-module/execution")
    Single<ResponseBody> executeCustomModule(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Here the converter also works in the other direction, serializing the
     * FaceAuthenticationRequest object into the request body.
     */
    @POST("omni/onboarding-authentications/authenticate")
    Single<ResponseFaceAuthentication> authenticateOnboarding(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body FaceAuthenticationRequest request
    );

    @POST
    Single<ResponseBody> getMatchingByUrl(@Url String   url, @Query("matchingType") String   matchingType, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    /**
     * Sends only its own header and no hardware id, against the same path and verb as getE2eeKey.
     */
    @GET("e2ee/key/v2")
    Single<ResponseBody> getE2eeKeyForcePost(@Header(value = "X-Force-Post") String   xForcePost);

    /**
     * The CaptureType enum is written into the query through its string form. The boxed glare
     * value is dropped from the query when null, whereas the int request id is always sent as a
     * header. postCapture, postCaptureToUrl and postCaptureAlt have this exact signature and build
     * identical requests.
     */
    @POST
    Observable<ResponseBody> postCaptureWithGlare(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Header("internal_request_id") int  internalRequestId, @Query("captureType") CaptureType captureType, @Query("glare") Integer glare, @Body RequestBody body);

    @POST
    Observable<ResponseBody> postCapture(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Header("internal_request_id") int  internalRequestId, @Query("captureType") CaptureType captureType, @Query("glare") Integer glare, @Body RequestBody body);

    @GET("omni/get/postprocess/isfinished")
    Observable<ResponseBody> isPostprocessFinished(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/decrypt")
    Observable<ResponseBody> decryptData(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST
    Observable<ResponseBody> postCaptureToUrl(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Header("internal_request_id") int  internalRequestId, @Query("captureType") CaptureType captureType, @Query("glare") Integer glare, @Body RequestBody body);

    /**
     * Extends the capture pattern above with an idType query value, taken from the documentType
     * argument.
     */
    @POST
    Observable<ResponseBody> postDocumentCapture(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Header("internal_request_id") int  internalRequestId, @Query("captureType") CaptureType captureType, @Query("idType") String   documentType, @Query("glare") Integer glare, @Body RequestBody body);

    @POST("omni/consents/submit")
    Observable<ResponseBody> submitConsents(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/watchlist-result")
    Single<ResponseBody> postWatchlistResult(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/1to1/v2/identify")
    Single<ResponseBody> identifyOneToOne(@Header("X-Request-Timestamp") long   timestamp, @Body RequestBody body);

    @POST("api/validate/rfc")
    Single<ResponseBody> validateRfc(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/form-answer/submit")
    Single<ResponseBody> submitFormAnswer(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Names its query key "communicationchannel", while compareOtp uses "channel". Callers must
     * use the key that matches each endpoint.
     */
    @GET("omni/send/otp")
    Observable<ResponseBody> sendOtp(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("communicationchannel") String   communicationChannel);

    @POST("omni/authentication/recording/record-start")
    Single<ResponseBody> startAuthenticationRecording(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/qr-code-text")
    Observable<ResponseBody> addQrCodeText(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * The argument named analysis is sent under the query key "id".
     */
    @GET("omni/get/face-template")
    Observable<ResponseBody> getFaceTemplate(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("type") String   type, @Query("origin") String   origin, @Query("id") String   analysis);

    @POST
    Observable<ResponseBody> postCaptureAlt(@Url String   url, @Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Header("internal_request_id") int  internalRequestId, @Query("captureType") CaptureType captureType, @Query("glare") Integer glare, @Body RequestBody body);

    /**
     * The recordings group (create-session, record-start, record-stop) mirrors the
     * authentication/recording group path for path, and each call takes its parameters from the
     * request body.
     */
    @POST("omni/recordings/record-stop")
    Single<ResponseBody> stopRecording(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/videoselfie/compare-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieOcr(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Shares the verb and path of deleteCustomer but selects by the "phone" query key.
     */
    @DELETE("omni/customer")
    Observable<ResponseBody> deleteCustomerByPhone(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("phone") String   phoneNumber);

    @POST("omni/add/device-fingerprint")
    Single<ResponseBody> addDeviceFingerprint(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/finish-status")
    Observable<ResponseBody> finishStatus(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/process/approve")
    Observable<ResponseBody> approve(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("interviewId") String   interviewId);

    /**
     * The response is decoded into ImportRecordingsResponse by the registered converter, not
     * returned as raw bytes.
     */
    @POST("omni/recordings/import")
    Single<ImportRecordingsResponse> importRecordings(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody request
    );

    @POST("omni/authentication/recording/record-stop")
    Single<ResponseBody> stopAuthenticationRecording(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * The int and boolean values are rendered as text, so 3 and true produce
     * "numberOfQuestions=3&returnVoiceConsentQuestion=true".
     */
    @GET("omni/get/questionAndAnswer")
    Observable<ResponseBody> getQuestionAndAnswer(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("numberOfQuestions") int   numberQuestions, @Query("returnVoiceConsentQuestion") boolean   returnVoiceConsentQuestion);

    @POST("omni/add/phone")
    Observable<ResponseBody> addPhone(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);


    @POST("omni/videoselfie/compare-back-ocr/v2")
    Observable<ResponseBody> compareVideoSelfieBackOcr(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/verifyFace")
    Observable<ResponseBody> verifyFace(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/workflow/info")
    Observable<ResponseBody> getWorkflowInfo(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @GET("omni/get/events-signature")
    Observable<ResponseBody> getEventsSignature(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    /**
     * A POST that combines offset/limit paging in the query with a filter body, the same shape as
     * searchWorkflows.
     */
    @POST("omni/get/watchlist/blacklist-templates")
    Observable<ResponseBody> getBlacklistTemplates(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId,
            @Query("offset") int   offset,
            @Query("limit") int   limit, @Body RequestBody body);

    /**
     * Marked deprecated. The id is URL-encoded into the path in the same way as statId above.
     */
    @GET("omni/flow/{id}")
    @Deprecated
    Observable<ResponseBody> getFlowById(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Path("id") String   id);

    @GET("omni/get/payment-proof-info")
    Observable<ResponseBody> getPaymentProofInfo(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/process/address")
    Observable<ResponseBody> processAddress(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/third-party-login")
    Observable<ResponseBody> thirdPartyLogin(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Both the id and the language tag are omitted from the query when null.
     */
    @GET("omni/get/combined-consent")
    Single<ResponseBody> getCombinedConsent(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("id") String   id, @Query("language") String   languageTag);

    @GET("omni/consents")
    Observable<ResponseBody> getConsents(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("regulationType") String   regulationType, @Query("language") String   language, @Query("type") String   type);

    @POST("omni/recordings/record-start")
    Single<ResponseBody> startRecording(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/curp/v2")
    Observable<ResponseBody> addCurpV2(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/process/antifraud")
    Observable<ResponseBody> getProcessAntifraud(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/interview-events/single")
    Observable<ResponseBody> postInterviewEvent(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Has the same signature as uploadFileToUrlAlt, so both build identical requests.
     */
    @POST
    Observable<ResponseBody> uploadFileToUrl(@Url String   url,
                                             @Header("X-Incode-Hardware-Id") String   xIncodeHardwareId,
                                             @Body RequestBody body);

    @POST("omni/v1/device/wallet/google/decrypt")
    Single<ResponseBody> decryptGoogleWallet(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/process/government-validation")
    Observable<ResponseBody> processGovernmentValidation(@Header(value = "X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/videoselfie/compare-id/encrypted")
    Observable<ResponseBody> compareVideoSelfieIdEncrypted(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/geolocation")
    Observable<ResponseBody> addGeolocation(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST
    Observable<ResponseBody> uploadFileToUrlAlt(@Url String   url,
                                             @Header("X-Incode-Hardware-Id") String   xIncodeHardwareId,
                                             @Body RequestBody body);
    @POST("omni/add/curp")
    Observable<ResponseBody> addCurp(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/name")
    Observable<ResponseBody> addName(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/user-consent")
    Observable<ResponseBody> addUserConsent(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);


    @POST("omni/add/email")
    Observable<ResponseBody> addEmail(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/workflow/current/node")
    Observable<ResponseBody> getCurrentWorkflowNode(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/add/barcode/v3")
    Observable<ResponseBody> addBarcode(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Retrofit maps parameters by their annotations, not their position, so the header following
     * the body still becomes a request header. A null type, format or subtype is simply left out
     * of the query.
     */
    @POST("omni/add/document")
    Observable<ResponseBody> addDocument(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("type") String   type,
                                         @Query("format") String   format, @Query("subtype") String   subtype, @Body RequestBody body, @Header("internal_request_id") int  internalRequestId);

    /**
     * Shares its path with addFaceWithRecording. This variant sends imageType, while that one
     * sends recordingId in its place.
     */
    @POST("omni/add/face")
    Observable<ResponseBody> addFace(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId,
                                     @Body RequestBody body,
                                     @Query("captureType") CaptureType captureType,
                                     @Query("imageType") String imageType);

    @POST("omni/videoselfie/compare-id/v2")
    Observable<ResponseBody> compareVideoSelfieId(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/face")
    Observable<ResponseBody> addFaceWithRecording(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body,
                                     @Query("captureType") CaptureType faceType,
                                     @Query("recordingId") String recordingId

    );

    @POST("omni/process/imss")
    Observable<ResponseBody> processImss(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/front-id")
    Observable<ResponseBody> addFrontId(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body, @Query("captureType") CaptureType captureType);

    @POST("omni/add/back-id")
    Observable<ResponseBody> addBackId(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body, @Query("captureType") CaptureType captureType);

    @POST("omni/add/document-id")
    Observable<ResponseBody> addDocumentId(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/get/medical-ocr-data")
    Observable<ResponseBody> getMedicalOcrData(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/videoselfie/compare-back-id/v2")
    Observable<ResponseBody> compareVideoSelfieBackId(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @GET("omni/code/generate")
    Observable<ResponseBody> generateOmniCode(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/code/verify")
    Observable<ResponseBody> verifyCode(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/process/payment-proof")
    Observable<ResponseBody> processPaymentProof(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId);

    @POST("omni/session/attachFlow")
    Observable<ResponseBody> attachFlow(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * Differs from addDocument in its path and in sending a title query instead of subtype.
     */
    @POST("omni/add/document/encrypted")
    Observable<ResponseBody> addEncryptedDocument(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("type") String   type,
                                                  @Query("format") String   format, @Query("title") String   title, @Body RequestBody body, @Header("internal_request_id") int  internalRequestId);

    @POST("omni/add/face-results")
    Observable<ResponseBody> addFaceResults(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/log/frame/v2")
    Observable<ResponseBody> logFrame(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("source") String   source, @Body RequestBody body);

    @POST("omni/videoselfie/compare-ocr/encrypted")
    Observable<ResponseBody> compareVideoSelfieOcrEncrypted(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/external-screen/generateUploadUrl")
    Observable<ResponseBody> createExternalUploadUrl(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * The fixed "audioOnly=true" query is part of the relative path, and Retrofit keeps it
     * alongside any other parameters.
     */
    @POST("omni/add/speech?audioOnly=true")
    Observable<ResponseBody> addSpeech(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * The type argument is sent as a query parameter and dropped when null.
     */
    @GET("omni/generateSessionRecordingUploadUrl")
    Single<ResponseBody> generateSessionRecordingUploadUrl(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Query("type") String   type);

    @POST("omni/authentication/recording/create-session")
    Single<ResponseBody> createAuthenticationRecordingSession(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    @POST("omni/add/signature")
    Observable<ResponseBody> addSignatureByForm(@Header(value = "X-Incode-Hardware-Id") String   xIncodeHardwareId, @Body RequestBody body);

    /**
     * The only call wrapped in Response. With the standard RxJava adapter, a non-2xx reply is
     * delivered as a value, so callers can inspect the status code and headers instead of
     * receiving an HttpException error.
     */
    @POST("omni/interview-events")
    Observable<Response<ResponseBody>> postInterviewEvents(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody request
    );

}
