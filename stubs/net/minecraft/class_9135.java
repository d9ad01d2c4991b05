// Stand-in for Minecraft's PacketCodecs (class_9135): only STRING and BOOL.
package net.minecraft;

public interface class_9135 {
    /**
     * No cap here; Minecraft's string codec limits length to 32767.
     */
    class_9139<class_9129, String> field_48554 = new class_9139<>() {
        @Override public String decode(class_9129 buf) { return buf.readString(); }
        @Override public void encode(class_9129 buf, String value) { buf.writeString(value); }
    };
    class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override public Boolean decode(class_9129 buf) { return buf.readBoolean(); }
        @Override public void encode(class_9129 buf, Boolean value) { buf.writeBoolean(value); }
    };
}
