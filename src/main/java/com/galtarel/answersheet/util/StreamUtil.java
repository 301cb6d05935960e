package com.galtarel.answersheet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil{
    /**
     * 复制流，完成后关闭两个流
     * @param in    输入流
     * @param out   输出流
     */
    public static void copyStream(InputStream in,OutputStream out) throws IOException{
        byte[] buff = new byte[1024];

        int len = 0;
        // Stops when read returns -1 or 0. Both streams are closed, also when copying fails.
        try {
            while((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
