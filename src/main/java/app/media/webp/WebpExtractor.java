/*
 * Extractor that tests an input against the two signature words noted in g. It passes every other
 * call to a single O_2 built with -1, -1 and "image/webp". h, j and a forward their arguments
 * unchanged to riffReader, while i and c call static q_2 helpers with this extractor.
 */
package app.media.webp;

import androidx.media3.common.util.v_2;
import androidx.media3.extractor.L_2;
import androidx.media3.extractor.O_2;
import androidx.media3.extractor.q_2;
import androidx.media3.extractor.r_2;
import androidx.media3.extractor.s_2;
import androidx.media3.extractor.t;

import java.io.IOException;
import java.util.List;

public final class WebpExtractor implements r_2 {

    private final O_2 riffReader;

    /**
     * One scratch object serves both comparisons in g on every call.
     */
    private final v_2 scratch;

    public WebpExtractor() {
        this.scratch = new v_2(4);
        this.riffReader = new O_2(-1, -1, "image/webp");
    }

    @Override
    public boolean g(s_2 output) throws IOException {
        scratch.Q(4);
        output.n(scratch.e(), 0, 4);
        // "RIFF" file signature
        if (scratch.J() != 1380533830L) {
            // A mismatch on the first word returns before output.h(4) and the second comparison
            // run.
            return false;
        }
        output.h(4);
        scratch.Q(4);
        output.n(scratch.e(), 0, 4);
        // "WEBP" form type
        return scratch.J() == 1464156752;
    }

    @Override
    public void h(t output) {
        riffReader.h(output);
    }

    @Override
    public List i() {
        return q_2.a(this);
    }

    @Override
    public int j(s_2 input, L_2 seekPosition) throws IOException {
        return riffReader.j(input, seekPosition);
    }

    @Override
    public void a(long position, long timeUs) {
        riffReader.a(position, timeUs);
    }

    @Override
    public r_2 c() {
        return q_2.b(this);
    }

    @Override
    public void release() {

    }
}
