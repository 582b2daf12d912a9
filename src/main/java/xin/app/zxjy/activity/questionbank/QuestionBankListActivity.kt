/*
 * Shows the question banks of the current organisation and user as a two-level list, with each
 * bank's subjects in a nested list that can be expanded or collapsed. initView builds the outer
 * adapter, and initData later fills it from a network request. Each bound bank row creates its own
 * inner adapter for that bank's subjects. Tapping a subject marks it as the checked one and opens
 * the detail screen with that subject, its bank and the bank's full subject list.
 */
package xin.app.zxjy.activity.questionbank

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.QuestionBankBean

class  QuestionBankListActivity : BaseActivity() {
    /**
     * Assigned only in initView; if the request's success callback ran before that, addData would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter : BaseQuickAdapter<QuestionBankBean, BaseViewHolder>
    override fun setContentView() {
        setContentView(R.layout.activity_question_bank_list)
    }

    override fun initView() {
        super.initView()
        setTitle("题库")
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = object :
            BaseQuickAdapter<QuestionBankBean, BaseViewHolder>(R.layout.item_question_bank_first) {
            override fun convert(holder: BaseViewHolder, item: QuestionBankBean) {
                holder.setText(R.id.tv_type, item.databaseName)

                // A new inner adapter is built on every bind, so a recycled row shows only the
                // subjects of the bank now bound to it and never keeps those of the previous one.
                val recyclerView_second = holder.getView<RecyclerView>(R.id.recyclerView)
                recyclerView_second.layoutManager = LinearLayoutManager(mContext)

                val adapter_second=object :  BaseQuickAdapter<QuestionBankBean.SubjectsBean, BaseViewHolder>(
                    R.layout.item_question_bank_second) {
                    override fun convert(holder_second: BaseViewHolder, item_second: QuestionBankBean.SubjectsBean) {
                        holder_second.setText(R.id.tvSectionName, item_second.examSubjectName)
                        holder_second.itemView.setOnClickListener {
                            // Mark only the clicked subject as checked
                            data.forEach {
                                // For example, with subjects 7, 8 and 9, tapping 8 sets 8 to true
                                // and sets 7 and 9 to false, so the flags reach the detail screen
                                // already updated.
                                it.isChecked= item_second.examSubjectId == it.examSubjectId
                            }
                            // Passes the inner adapter's list, so the detail screen receives the
                            // same subject objects whose flags were just set.
                            QuestionBankDetailActivity.startQuestionBankDetailActivity(
                                mContext,item_second,item,data)
                        }
                    }
                }
                recyclerView_second.adapter =adapter_second
                adapter_second.addData(item.subjects)

                // Expand or collapse the subject list of this bank
                holder.getView<View>(R.id.linear_type).setOnClickListener {
                    // Only GONE counts as collapsed; any other visibility, including INVISIBLE,
                    // collapses the list and shows the expand icon.
                    if (recyclerView_second.visibility == View.GONE) {
                        recyclerView_second.visibility = View.VISIBLE
                        holder.setImageResource(R.id.image_expand,R.mipmap.icon_pack_up)
                    } else {
                        recyclerView_second.visibility = View.GONE
                        holder.setImageResource(R.id.image_expand,R.mipmap.icon_expand)
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun initData(saveInstance: Bundle?) {
        showLoading()
        val map = HashMap<String, String>()
        // Both ids are read from UserManager's stored org and user info when the request is built.
        map["orgId"] = UserManager.getInstance().orgInfo.orgId
        map["uid"] = UserManager.getInstance().userInfo.uid
        NetManager.getRequets(this,"/examDatabase/student/list", map,object : BaseCallBack<BaseResultInfo>(this,"不显示"){
            override fun onSuccess(response: Response<BaseResultInfo>) {
                hideLoading()
                val gson = Gson()
                // Re-serialize the generic payload to parse it as a typed list
                val tCourseTypeEntities: List<QuestionBankBean> = gson.fromJson(
                    gson.toJson(response.body().data),
                    object : TypeToken<List<QuestionBankBean>>() {}.type
                )
                // Appends rather than replaces, so a second successful load would list every bank
                // twice.
                adapter.addData(tCourseTypeEntities)
            }

            override fun onError(response: Response<BaseResultInfo>?) {
                super.onError(response)
                // On failure the spinner is dismissed and the list stays as it was.
                hideLoading()
            }
        } )
    }

}
