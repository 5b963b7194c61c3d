/*
 * Declares the two steps a download chain delegates to: fetching a connection response and reading
 * from it, each given the chain and allowed to throw IOException.
 */
package com.zj.zjdsp.internal.transfer;

import androidx.annotation.NonNull;

import com.zj.zjdsp.internal.chain.DownloadChain;
import com.zj.zjdsp.internal.connection.Connection;

import java.io.IOException;

/**
* Transfer engine
 * 对外父传输接口
 */
public interface Transfer {

    /**
     * Response Fetcher
     */
    interface ResponseFetcher {
        @NonNull
        Connection.Response fetch(DownloadChain chain) throws IOException;
    }

    /**
     * Stream Reader
     */
    interface Reader {
        long read(DownloadChain chain) throws IOException;
    }
}
