package stream;

import com.xiaomi.smack.f_2;

import java.io.Reader;
import java.io.Writer;

/**
 * Supplies a stream's reader and writer and wraps existing ones.
 */
public interface StreamCodec {
    Reader getReader();

    Writer getWriter();

    Reader wrapReader(Reader maybe_stream_reader);

    Writer wrapWriter(Writer maybe_string_writer);

    f_2 getReceiveChannel();

    f_2 getSendChannel();
}
