package in.gov.sydanex.sydanex.retrofit;

import in.gov.sydanex.sydanex.RurbanSoftPreference;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the API base URL held in preferences, with JSON replies read through Gson. It is
 * built again when that URL has changed.
 */
public class ApiClient {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static Retrofit getClient(RurbanSoftPreference rurbanSoftPreference) {
        String apiUrl = rurbanSoftPreference.getKeyApiUrl();
        if (retrofit == null || !apiUrl.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            baseUrl = apiUrl;
        }
        return retrofit;
    }
}
