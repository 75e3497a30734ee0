/*
 * Reports a switch fixed to true; no input or state changes it.
 */
package br.com.fentanix.ionsupervisor.exception;

public class MintExceptionUtil
{
    public static boolean isMintEnabled()
    {
        return true;
    }
}
