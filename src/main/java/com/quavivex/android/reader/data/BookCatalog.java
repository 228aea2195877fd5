package com.quavivex.android.reader.data;

import com.google.gson.annotations.SerializedName;
import com.quavivex.android.sfreader.entity.BaseResponse;

/**
 * Name: BookCatalog
 * Description: 书籍目录信息
 */
public class BookCatalog extends BaseResponse
{
	private static final long serialVersionUID = -1012344777480402328L;
	@SerializedName("id")
	private int id;// 目录ID
	@SerializedName("bookId")
	private String bookId;
	@SerializedName("pid")
	private int pid;
	@SerializedName("name")
	private String name;// 目录名称
	@SerializedName("introduce")
	private String introduce;// 目录介绍
	@SerializedName("sequence")
	private int sequence;// 目录序号
	@SerializedName("path")
	private String path;// 路径
	@SerializedName("price")
	private double price;// 价格
	@SerializedName("status")
	private String status;// 状态
	@SerializedName("auditStatus")
	private String auditStatus;// 审核状态
	@SerializedName("filterStatus")
	private String filterStatus;// 过滤状态
	@SerializedName("calpoint")
	private String calpoint;
	@SerializedName("createDate")
	private String createDate;// 创建时间
	@SerializedName("updateDate")
	private String updateDate;// 更新时间
	
	/**
	 * @param bookId the bookId to set
	 */
	public final void setBookId(String bookId)
	{
		this.bookId = bookId;
	}
	
	/**
	 * @return the name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the sequence
	 */
	public final int getSequence()
	{
		return sequence;
	}

	/**
	 * @return the path
	 */
	public final String getPath()
	{
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public final void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @return the calpoint
	 */
	public final String getCalpoint()
	{
		return calpoint;
	}

	/**
	 * @param calpoint the calpoint to set
	 */
	public final void setCalpoint(String calpoint)
	{
		this.calpoint = calpoint;
	}

	@Override
	public String toString()
	{
		return "BookCatalog [id=" + id + ", bookId=" + bookId + ", pid=" + pid + ", name=" + name + ", introduce=" + introduce
						+ ", sequence=" + sequence + ", path=" + path + ", price=" + price + ", status=" + status + ", auditStatus="
						+ auditStatus + ", filterStatus=" + filterStatus + ", calpoint=" + calpoint + ", createDate=" + createDate
						+ ", updateDate=" + updateDate + "]";
	}

}
