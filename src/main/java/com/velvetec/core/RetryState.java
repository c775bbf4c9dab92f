package com.velvetec.core;

/**
 * 重试状态类
 * 保存令牌、状态码、错误信息等字段
 */
public final class RetryState {
    /** 访问令牌 */
    private String accessToken = "";
    /** 令牌过期时间戳 */
    private long expiresAt = -1L;
    /** 令牌类型 */
    private String tokenType = "";
    /** 状态码 */
    private int statusCode = -1;
    /** 错误代码 */
    private int errorCode = -1;
    /** 授权范围 */
    private String scope = "";
    /** 任务是否被取消 */
    private Boolean cancelled = null;
    /** 是否可重试 */
    private Boolean retryable = null;
    /** 失败原因 */
    private String reason = "";
    /** 错误消息 */
    private String message = "";
    /** 自定义字段 */
    private String customFields = "";

    /**
     * 获取任务是否被取消
     * 
     * @return 取消状态值，Boolean类型
     */
    public final Boolean getCancelled() {
        return this.cancelled;
    }

    /**
     * 设置任务是否被取消
     * 
     * @param cancelled 取消状态值
     */
    public final void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 获取是否可重试
     * 
     * @return 可重试状态值，Boolean类型
     */
    public final Boolean getRetryable() {
        return this.retryable;
    }

    /**
     * 设置是否可重试
     * 
     * @param retryable 可重试状态值
     */
    public final void setRetryable(Boolean retryable) {
        this.retryable = retryable;
    }

    /**
     * 获取失败原因
     * 
     * @return 失败原因字符串
     */
    public final String getReason() {
        return this.reason;
    }

    /**
     * 设置失败原因
     * 
     * @param reason 失败原因字符串
     */
    public final void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * 获取错误消息
     * 
     * @return 错误消息字符串
     */
    public final String getMessage() {
        return this.message;
    }

    /**
     * 设置错误消息
     * 
     * @param message 错误消息字符串
     */
    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取自定义字段
     *
     * @return 自定义字段字符串
     */
    public final String getCustomFields() {
        return customFields;
    }

    /**
     * 设置自定义字段
     *
     * @param customFields 自定义字段字符串
     */
    public final void setCustomFields(String customFields) {
        this.customFields = customFields;
    }

    /**
     * 获取状态码
     * 
     * @return 状态码
     */
    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * 设置状态码
     * 
     * @param statusCode 状态码
     */
    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * 获取错误代码
     * 
     * @return 错误代码
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * 设置错误代码
     * 
     * @param errorCode 错误代码
     */
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获取令牌过期时间戳
     * 
     * @return 过期时间戳，未设置时为-1L
     */
    public final long getExpiresAt() {
        return this.expiresAt;
    }

    /**
     * 设置令牌过期时间戳
     * 
     * @param expiresAt 过期时间戳
     */
    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    /**
     * 获取令牌类型
     * 
     * @return 令牌类型字符串
     */
    public final String getTokenType() {
        return this.tokenType;
    }

    /**
     * 设置令牌类型
     * 
     * @param tokenType 令牌类型字符串
     */
    public final void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    /**
     * 获取访问令牌
     * 
     * @return 访问令牌字符串
     */
    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * 设置访问令牌
     * 
     * @param accessToken 访问令牌字符串
     */
    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 获取授权范围
     * 
     * @return 授权范围字符串
     */
    public final String getScope() {
        return this.scope;
    }

    /**
     * 设置授权范围
     * 
     * @param scope 授权范围字符串
     */
    public final void setScope(String scope) {
        this.scope = scope;
    }
}
