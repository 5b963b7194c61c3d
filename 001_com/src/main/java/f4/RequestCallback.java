package f4;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a report whose answer nobody reads: it only lets the request run.
 */
public class RequestCallback<T> implements Callback<T> {
    /**
     * Both outcomes are ignored: the report is sent and its answer discarded.
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
