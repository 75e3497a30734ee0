package br.com.fentanix.ionsupervisor.admission;

/**
 * Host activity contract. Both code fragments cast the activity to it on attach and throw if it
 * does not implement it.
 */
public interface CodeReaderListener {
    void onCodeRead(String code, CodeSource source);
}
