package obvarex.p2pwificam.client;

import java.io.IOException;

/**
 * Appends each response body plus a newline to the shared builder; failures add nothing.
 */
final class ResponseStringCollector implements f.h {

    ResponseStringCollector(StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void a(f.g_2 call, f.M response) throws IOException {
        builder.append((new StringBuilder()).append(response.a().q()).append("\n")
                .toString());
    }

    @Override
    public void a(f.g_2 call, IOException e) {
    }

    final StringBuilder builder;
}
