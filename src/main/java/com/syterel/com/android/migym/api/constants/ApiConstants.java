package com.syterel.com.android.migym.api.constants;

/**
 * The gym API's base URL; ToggleProductionQAController switches it between production and QA.
 */
public class ApiConstants {
    public static String MIGYM_API_BASE_URL = "https://api.service.example/v2.5/";
}
