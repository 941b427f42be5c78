package app.clean.core.welfare.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** Makes the parser a danmaku view starts from; the welfare dialog starts empty and adds its lines live. */
public class DanmakuParserFactory {

    /** A parser with no danmakus; a stream is not read (the dialog passes none). */
    public static BaseDanmakuParser createParser(InputStream stream) {
        return new BaseDanmakuParser() {
            @Override
            protected List<BaseDanmaku> parse() {
                return new ArrayList<>();
            }
        };
    }
}
