import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Makes the game's placeholder art (run by art/make-placeholders): one plain solid shape per image
 * name, in a colour by kind, with a word on buttons and text images and the character on digits.
 * images.txt names the 2D images ("name [width height]", the size it shows at in the 800x480
 * layout): names with an extension become frames of the .pkm atlases (ETC1) listed in
 * textures/pkm/frames.txt, names without one become textures/sprites/name.png. files.txt names the
 * other files the game opens: .png/.jpg textures become 16x16 images, models empty files.
 */
public class Placeholders {
	static final String[] ATLASES = { "indexnew_pics", "indexnew2_pics", "mainnew5_pics", "mainnew1_pics",
			"mainnew2_pics", "mainnew3_pics", "mainnew4_pics", "mainnew6_pics", "mainnew7_pics", "ingame_pkm",
			"gamefinish_pkm", "gamefinish_pics" };
	static final int SIZE_W = 512, SIZE_H = 256;
	static final int[][] TABLES = { { 2, 8, -2, -8 }, { 5, 17, -5, -17 }, { 9, 29, -9, -29 }, { 13, 42, -13, -42 },
			{ 18, 60, -18, -60 }, { 24, 80, -24, -80 }, { 33, 106, -33, -106 }, { 47, 183, -47, -183 } };
	static Font font;

	public static void main(String[] args) throws Exception {
		File art = new File(args[0]), assets = new File(args[1]);
		font = Font.createFont(Font.TRUETYPE_FONT, new File(assets, "car3d_ziti.ttf")).deriveFont(Font.BOLD, 10f);
		new File(assets, "textures/pkm").mkdirs();
		new File(assets, "textures/sprites").mkdirs();
		int atlas = 0, x = 0, y = 0, row = 0;
		BufferedImage sheet = new BufferedImage(SIZE_W, SIZE_H, BufferedImage.TYPE_INT_RGB);
		try (PrintWriter index = new PrintWriter(new File(assets, "textures/pkm/frames.txt"), "UTF-8")) {
			for (String line : Files.readAllLines(new File(art, "images.txt").toPath())) {
				String[] f = line.split(" ");
				String name = f[0];
				if (!name.contains(".")) {
					ImageIO.write(shape(name, 32, 32), "png", new File(assets, "textures/sprites/" + name + ".png"));
					continue;
				}
				// The frame in the atlas is small; the index gives the size it shows at.
				int[] size = f.length > 2 ? new int[] { Integer.parseInt(f[1]), Integer.parseInt(f[2]) } : size(name);
				BufferedImage frame = shape(name, label(name) != null ? 48 : digit(name) != null ? 8 : 12, 12);
				if (x + frame.getWidth() > SIZE_W) {
					x = 0;
					y += row;
					row = 0;
				}
				if (y + frame.getHeight() > SIZE_H) {
					writePkm(sheet, new File(assets, "textures/pkm/" + ATLASES[atlas++] + ".pkm"));
					sheet = new BufferedImage(SIZE_W, SIZE_H, BufferedImage.TYPE_INT_RGB);
					x = y = 0;
				}
				sheet.createGraphics().drawImage(frame, x, y, null);
				index.println(name + " " + ATLASES[atlas] + ".pkm " + x + " " + y + " " + frame.getWidth() + " "
						+ frame.getHeight() + " " + size[0] + " " + size[1]);
				x += frame.getWidth();
				row = Math.max(row, frame.getHeight());
			}
		}
		writePkm(sheet, new File(assets, "textures/pkm/" + ATLASES[atlas++] + ".pkm"));
		while (atlas < ATLASES.length) {
			writePkm(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), new File(assets, "textures/pkm/" + ATLASES[atlas++] + ".pkm"));
		}
		for (String path : Files.readAllLines(new File(art, "files.txt").toPath())) {
			File file = new File(assets, path);
			file.getParentFile().mkdirs();
			String type = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
			if (type.equals("png") || type.equals("jpg")) {
				ImageIO.write(shape(path, 16, 16), type.equals("png") ? "png" : "jpg", file);
			} else if (!type.equals("ogg")) {
				new FileOutputStream(file).close();
			}
		}
	}

	/** The digit, sign or letter a digit image shows, or null: digit images are prefix + character + ".png". */
	static String digit(String name) {
		return name.matches(".*(shuzi_|num|_S_|shisu_|paimingshu_|score_)([a-z]+_)?[0-9xm+]\\.png")
				? name.substring(name.length() - 5, name.length() - 4) : null;
	}

	/** The word on a button or a text image, or null. */
	static String label(String name) {
		String base = name.replaceAll("\\.[a-z]+$", "");
		if (base.contains("button") || base.contains("btn")) {
			base = base.replaceAll(".*(button|btn)_?", "");
		} else if (!base.contains("ziti")) {
			return null;
		}
		// The last part that is a word, not a number or a state (normal, press).
		String word = "";
		for (String part : base.split("_")) {
			part = part.replaceAll("[0-9]+$", "");
			if (!part.isEmpty() && !part.matches("normal|nomal|press|an|down")) word = part;
		}
		return word.length() > 8 ? word.substring(0, 8) : word;
	}

	/** The size an image shows at when the code gives none. */
	static int[] size(String name) {
		if (digit(name) != null) return new int[] { 14, 18 };
		if (name.contains("button") || name.contains("btn")) return new int[] { 100, 40 };
		if (name.contains("ziti")) return new int[] { 96, 24 };
		if (name.contains("tiao")) return new int[] { 200, 16 };
		if (name.endsWith(".jpg") || name.contains("bg") || name.contains("kuang")) return new int[] { 320, 200 };
		return new int[] { 48, 48 };
	}

	/** The colour by kind: buttons blue (pressed orange, disabled grey), text yellow, digits white, frames slate, bars red, icons green. */
	static Color color(String name) {
		if (name.matches(".*(press|_an\\.|_down|_hui|grey|gray|_ct\\.).*")) return name.contains("press") || name.contains("_an.") || name.contains("_down") ? new Color(230, 120, 30) : new Color(128, 128, 128);
		if (digit(name) != null) return name.contains("black") ? new Color(40, 40, 40) : name.contains("red") ? new Color(220, 40, 40) : name.contains("yellow") || name.contains("khaki") ? new Color(230, 200, 60) : Color.WHITE;
		if (name.contains("button") || name.contains("btn")) return new Color(40, 100, 220);
		if (name.contains("ziti")) return new Color(240, 210, 60);
		if (name.contains("tiao")) return new Color(210, 50, 50);
		if (name.endsWith(".jpg") || name.contains("bg") || name.contains("kuang") || name.contains("back")) return new Color(70, 90, 110);
		if (name.matches(".*(icon|tubiao|chebiao|touxiang|head|daoju|jineng|item).*")) return new Color(50, 170, 80);
		int hash = name.hashCode();
		return Color.getHSBColor((hash & 255) / 255f, 0.5f, 0.75f);
	}

	/** A solid rectangle in the kind's colour, with the word or character in black or white, whichever reads. */
	static BufferedImage shape(String name, int w, int h) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Color color = color(name);
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		String text = digit(name) != null ? digit(name) : label(name);
		if (text != null) {
			g.setColor(color.getRed() * 3 + color.getGreen() * 6 + color.getBlue() > 1300 ? Color.BLACK : Color.WHITE);
			g.setFont(font);
			g.drawString(text, Math.max(0, (w - g.getFontMetrics().stringWidth(text)) / 2), h - 2);
		}
		return image;
	}

	/** Writes the image as a .pkm file: its header, then ETC1 blocks of 4x4 pixels, row by row. */
	static void writePkm(BufferedImage image, File file) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeBytes("PKM 10");
			out.writeShort(0);
			for (int i = 0; i < 2; i++) {
				out.writeShort(image.getWidth());
				out.writeShort(image.getHeight());
			}
			for (int by = 0; by < image.getHeight(); by += 4) {
				for (int bx = 0; bx < image.getWidth(); bx += 4) {
					out.writeLong(block(image, bx, by));
				}
			}
		}
	}

	/** One ETC1 block in individual mode, its left and right halves each a 4-bit colour with a modifier table. */
	static long block(BufferedImage image, int bx, int by) {
		long high = 0, pixels = 0;
		for (int half = 0; half < 2; half++) {
			int[] base = new int[3];
			for (int c = 0; c < 3; c++) {
				int sum = 0;
				for (int i = 0; i < 8; i++) sum += channel(image, bx + half * 2 + i / 4, by + i % 4, c);
				base[c] = Math.min(15, Math.round(sum / 8f / 17f));
			}
			int best = 0, bestError = Integer.MAX_VALUE;
			long bestPixels = 0;
			for (int t = 0; t < 8; t++) {
				int error = 0;
				long bits = 0;
				for (int i = 0; i < 8; i++) {
					int px = half * 2 + i / 4, py = i % 4, pick = 0, pickError = Integer.MAX_VALUE;
					for (int m = 0; m < 4; m++) {
						int e = 0;
						for (int c = 0; c < 3; c++) {
							int d = Math.max(0, Math.min(255, base[c] * 17 + TABLES[t][m])) - channel(image, bx + px, by + py, c);
							e += d * d;
						}
						if (e < pickError) {
							pickError = e;
							pick = m;
						}
					}
					error += pickError;
					int bit = px * 4 + py;
					bits |= ((long) (pick >> 1) << (16 + bit)) | ((long) (pick & 1) << bit);
				}
				if (error < bestError) {
					bestError = error;
					best = t;
					bestPixels = bits;
				}
			}
			for (int c = 0; c < 3; c++) high |= (long) base[c] << (60 - c * 8 - half * 4);
			high |= (long) best << (37 - half * 3);
			pixels |= bestPixels;
		}
		return high | pixels;
	}

	static int channel(BufferedImage image, int x, int y, int c) {
		return image.getRGB(x, y) >> (16 - c * 8) & 255;
	}
}
