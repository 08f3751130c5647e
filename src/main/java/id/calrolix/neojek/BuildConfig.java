package id.calrolix.neojek;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "id.calrolix.neojek";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 35;

    public static final String VERSION_NAME = "2.0.31";

    public static final String API_BASE = "https://service.example/client/api/app/";

}
