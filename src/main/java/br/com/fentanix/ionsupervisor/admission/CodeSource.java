package br.com.fentanix.ionsupervisor.admission;

/**
 * Tells the listener how a code was obtained; the scanner always passes QRCODE.
 */
public enum CodeSource {
    QRCODE,
    UserInput,
}
