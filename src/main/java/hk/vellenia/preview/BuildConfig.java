package hk.vellenia.preview;

/**
 * App configuration and version metadata generated at build time.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean STORE_V2 = true;
  public static final String APPLICATION_ID = "com.vellenia.app";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.0.0";
  public static final int VERSION_CODE = 26;
  public static final boolean DOOR_ONLY = false;
  public static final boolean PACKAGE_ONBOARDING_QA = false;
  public static final boolean CUSTOMER_V2_VALIDATION = false;
  public static final boolean MULTI_SENSOR_QA = false;
  public static final String DOOR_CANDIDATE_ACCESS = "";
}
