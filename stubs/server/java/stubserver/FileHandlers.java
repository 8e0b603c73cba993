package stubserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Stands in for the file host (the object store that Constant.ALIYUN_ENDPOINT / ALIYUN_BUCKETNAME
 * name). The app finds it through System property "leader.files" (= root() + "/oss/"):
 * POST /oss/put?key=OBJECT_KEY with the file's bytes as the body (Content-Type
 * application/octet-stream) stores them and answers data {key, size}; GET /oss/get?key=OBJECT_KEY
 * answers the bytes (code 404 in the envelope when there is no such object). A key
 * "OBJECT_KEY@Ww_Hh" (the host's resize suffix) answers the stored picture scaled down to fit
 * into W x H, in its own format.
 */
public final class FileHandlers {

    private static final Pattern RESIZED = Pattern.compile("(.+)@(\\d+)w_(\\d+)h");

    static void register(StubServer s) {
        s.result("POST", "/oss/put", r -> {
            String key = r.need("key");
            r.state().files.put(key, r.bytes);
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("key", key);
            o.addProperty("size", r.bytes.length);
            return o;
        });
        s.result("GET", "/oss/get", r -> {
            String key = r.need("key");
            byte[] b = r.state().files.get(key);
            Matcher m = RESIZED.matcher(key);
            if (b == null && m.matches() && r.state().files.containsKey(m.group(1))) {
                b = fit(r.state().files.get(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            }
            if (b == null) throw new StubServer.Fail(404, "no such object");
            return b;
        });
    }

    /** The picture scaled, keeping its shape, to fit into w x h (never enlarged), in its own format. */
    static byte[] fit(byte[] picture, int w, int h) throws IOException {
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(picture));
        ImageReader reader = ImageIO.getImageReaders(in).next();
        reader.setInput(in);
        BufferedImage src = reader.read(0);
        double k = Math.min(1, Math.min((double) w / src.getWidth(), (double) h / src.getHeight()));
        int fw = Math.max(1, (int) Math.round(src.getWidth() * k)), fh = Math.max(1, (int) Math.round(src.getHeight() * k));
        BufferedImage out = new BufferedImage(fw, fh, src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, fw, fh, null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, reader.getFormatName(), bytes);
        return bytes.toByteArray();
    }
}
