package app.qrcode;

/**
 * The four error correction levels of a QR code and their bit values.
 */
public enum ErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    private final int bits;

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }

    public int getBits() {
        return bits;
    }

    /**
     * Indexed by bit value: FOR_BITS[0x00] is M, [0x01] is L, [0x02] is H and [0x03] is Q.
     */
    private static final ErrorCorrectionLevel[] FOR_BITS = {M, L, H, Q};

}
