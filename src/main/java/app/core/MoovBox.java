/*
 * Container box of type moov that does not read its children during parsing. parseBox records
 * where the content starts, seeks past contentSize bytes, records the end, and keeps the data
 * source and parser in inherited fields.
 */
package app.core;

import java.nio.ByteBuffer;

public final class MoovBox extends AbstractBox
        implements Box {
    public final String type;

    public MoovBox() {
        type = "moov";
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final void parseBox(DataReader dataSource, ByteBuffer header, long contentSize, BoxParser boxParser) {
        dataSource.position();
        header.remaining();
        header.remaining();
        this.dataSource = dataSource;
        this.contentStart = dataSource.position();
        // The seek leaves the source positioned just after this box's content.
        dataSource.seek(dataSource.position() + contentSize);
        this.contentEnd = dataSource.position();
        this.boxParser = boxParser;
    }
}
