/*
 * OkHttp callback that appends the whole response body as text, plus a newline, to the builder it
 * was given. HttpHelper calls onResponse directly after a blocking execute. onFailure appends
 * nothing.
 */
package obvarex.p2pwificam.client;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ResponseStringCollector implements Callback {

    ResponseStringCollector(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        builder.append((new StringBuilder()).append(response.body().string()).append("\n")
                .toString());
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    final StringBuilder builder;
}
