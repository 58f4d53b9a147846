/*
 * Builds a renderer from a template read through a ResourceOpener and renders it by evaluating the
 * parsed root node against a map. parseReader handles a single in-memory template. Its opener
 * returns the given reader for the unnamed main template and throws IOException for any named
 * resource.
 */
package app.template;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class TemplateRenderer {

    public final TemplateNode root;

    public TemplateRenderer(TemplateNode root) {
        this.root = root;
    }

    public static TemplateRenderer parseReader(Reader reader) throws IOException {
        ResourceOpener opener = name -> TemplateRenderer.openReader(reader, name);
        try {
            return parseResource(null, opener);
        } finally {
            reader.close();
        }
    }

    public static TemplateRenderer parseResource(String name, ResourceOpener opener) throws IOException {
        Reader reader = opener.open(name);
        TemplateRenderer templateRenderer;
        // try-with-resources on an existing variable closes the reader whether parse returns or
        // throws.
        try (reader) {
            TemplateParser parser = new TemplateParser(reader, name, opener);
            templateRenderer = parser.parse();
        }
        return templateRenderer;
    }

    public String render(Map<String, ?> model) {
        RenderContext ctx = new RenderContext.MapRenderContext(model);
        // String.valueOf turns a null result into the text "null" instead of throwing.
        return String.valueOf(this.root.evaluate(ctx));
    }

    public static Reader openReader(Reader main, String resourceName) throws IOException {
        if (resourceName != null) {
            throw new IOException("No ResourceOpener has been configured to read " + resourceName);
        }
        return main;
    }

    @FunctionalInterface
    public interface ResourceOpener {
        Reader open(String resourceName) throws IOException;
    }
}
