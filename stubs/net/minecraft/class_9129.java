// Stand-in for Minecraft's RegistryByteBuf (class_9129): a small byte buffer, written then read in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_9129 {
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readIndex;

    public void writeBoolean(boolean b) { bytes.put((byte) (b ? 1 : 0)); }
    public boolean readBoolean() { return bytes.get(readIndex++) != 0; }

    public void writeString(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        // Short length prefix here; Minecraft writes a VarInt length and caps string size.
        bytes.putShort((short) b.length).put(b);
    }

    public String readString() {
        int n = bytes.getShort(readIndex);
        String s = new String(bytes.array(), readIndex + 2, n, StandardCharsets.UTF_8);
        readIndex += 2 + n;
        return s;
    }
}
