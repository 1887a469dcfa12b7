/*
 * Holds a text run's color, font name, size and italic flag, and cssStyle joins them into one CSS
 * declaration string.
 */
package com.veldero.reader.bo;

public class Style
{

	protected Style()
	{

	}

	public int getColor()
	{
		return color;
	}

	/**
	 * A name with no '+' comes back whole.
	 */
	public String getFontname()
	{
		// 去掉字体子集前缀，如 "ABCDEF+FontName"
		String[] names = fontname.split("\\+");
		return names[names.length - 1];
	}

	public int getFontsize()
	{
		return fontsize;
	}

	public boolean isItalic()
	{
		return italic == 1;
	}

	public String rgbColor()
	{
		String hexColor = Integer.toHexString(this.color);
		// 左侧补零至 6 位
		switch (hexColor.length())
		{
			case 1:
				hexColor = "0" + hexColor;
			case 2:
				hexColor = "0" + hexColor;
			case 3:
				hexColor = "0" + hexColor;
			case 4:
				hexColor = "0" + hexColor;
			case 5:
				hexColor = "0" + hexColor;
			default:
		}
		// Pure white is rendered as black.
		if ("FFFFFF".equalsIgnoreCase(hexColor))
		{
			hexColor = "000000";
		}
		return hexColor;
	}

	public String cssStyle()
	{
		StringBuilder builder = new StringBuilder();
		// Size is scaled by 1.5 and truncated, so 11 becomes 16px.
		builder.append("font-family:").append(getFontname()).append(";")
				.append("font-size:").append((int) (getFontsize() * 1.5))
				.append("px;").append("color:#").append(rgbColor())
				.append(";").append(isItalic() ? "font-style:italic;" : "");
		return builder.toString();
	}

	protected int color;
	protected String fontname;
	protected int fontsize;
	protected int italic;

}
