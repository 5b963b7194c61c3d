/*
 * Wraps the chain's fetch and read steps with error reporting. Fetching loops: a RetryException
 * resets the connection and tries again, while any other IOException is reported to the
 * controller, marks the chain's block as failed and is rethrown. Reading only reports and
 * rethrows.
 */
package com.zj.zjdsp.internal.transfer;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.chain.DownloadChain;
import com.zj.zjdsp.internal.chain.DownloadController;
import com.zj.zjdsp.internal.connection.Connection;
import com.zj.zjdsp.internal.exception.CanceledException;
import com.zj.zjdsp.internal.exception.RetryException;

import java.io.IOException;

public class RetryInterceptor implements Transfer.ResponseFetcher, Transfer.Reader {

    @Override
    public long read(DownloadChain chain) throws IOException {
        try {
            return chain.proceedRead();
        } catch (IOException e) {
            chain.getController().onError(e);
            throw e;
        }
    }

    @NonNull
    @Override
    public Connection.Response fetch(DownloadChain chain) throws IOException {
        DownloadController controller = chain.getController();
        while(true) {
            try {
                // Checked on every pass, so a cancel ends a loop that would otherwise retry
                // without bound.
                if(controller.isCanceled()) throw CanceledException.SIGNAL;
                return chain.proceedFetch();
            } catch (IOException e) {
                if(!(e instanceof RetryException)){
                    chain.getController().onError(e);
                    chain.getOutput().markBlockFailed(chain.getBlockIndex());
                    throw e;
                }
                // retryable failure: reset and fetch again
                chain.resetConnection();
            }
        }
    }
}
