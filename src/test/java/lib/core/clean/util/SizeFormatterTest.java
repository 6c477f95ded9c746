package lib.core.clean.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SizeFormatterTest {

    @Test
    public void formatsNumberSpaceUnitAtEachStep() {
        assertEquals("0 B", SizeFormatter.format(0));
        assertEquals("1023 B", SizeFormatter.format(1023));
        assertEquals("1.0 KB", SizeFormatter.format(1024));
        assertEquals("1.5 KB", SizeFormatter.format(1536));
        assertEquals("384.5 MB", SizeFormatter.format(403177472L));
        assertEquals("1.5 GB", SizeFormatter.format(1610612736L));
        assertEquals("2.0 TB", SizeFormatter.format(2L << 40));
    }
}
