package com.xiaomi.ad.common.diagnosis;

/**
 * Stand-in for the mediation core's diagnosis keys.
 */
public class DiagnosisStep {
    public static final String KEY_EXCEPTION_WHEN_INIT_MIMO_SDK = "exception_when_init_mimo_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TENCENT_SDK = "exception_when_init_tencent_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_JINGDONG_SDK = "exception_when_init_jingdong_sdk";
    public static final String KEY_EXCEPTION_WHEN_INIT_TOUTIAO_SDK = "exception_when_init_toutiao_sdk";
    public static final String KEY_EXCEPTION_WHEN_PARSE_RESPONSE = "exception_when_parse_response";
    public static final String KEY_FAIL_WHEN_PARSE_RESPONSE_DATA_ARRAY_IS_EMPTY = "fail_when_parse_response_data_array_is_empty";
}
