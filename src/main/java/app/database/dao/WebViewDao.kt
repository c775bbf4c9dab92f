/*
 * Implements the suspend insert and update operations of BaseWebViewDao on the DatabaseWebView
 * table. Adapters built in the init block bind WebViewEntity fields to positional placeholders,
 * turning URIs into text with UriConverter.encode and parameter collections into text with
 * encodeParams. Insert and update bind the seven columns in the same order, so a change to one
 * bind function must be made in the other. Each public method runs its adapter through
 * performSuspending on the given RoomDatabase in a write transaction, so callers need a coroutine.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.chat.codec.UriConverter
import app.chat.codec.encodeParams
import component.WebViewEntity
import kotlin.reflect.KClass

internal class WebViewDao(
  private val __db: RoomDatabase
) : BaseWebViewDao() {
  private val __insertAdapterOfWebViewEntity: EntityInsertAdapter<WebViewEntity>

  private val __deleteAdapterOfWebViewEntity: EntityDeleteOrUpdateAdapter<WebViewEntity>

  private val __updateAdapterOfWebViewEntity: EntityDeleteOrUpdateAdapter<WebViewEntity>

  init {
    __insertAdapterOfWebViewEntity = object : EntityInsertAdapter<WebViewEntity>() {
      // OR IGNORE keeps the existing row when the id already exists, and the insert then reports
      // -1.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WebViewEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        // UriConverter.encode can return null, in which case url is stored as NULL instead of
        // text.
        val _tmp: String? = UriConverter.encode(entity.url)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        // Query and path parameters are each stored as one text column produced by encodeParams;
        // both are always bound as text, never NULL.
        statement.bindText(4, encodeParams(entity.queryParams))
        statement.bindText(5, encodeParams(entity.pathParams))
        statement.bindText(6, entity.parentEntryId)
        // formattedUrl gets the same null handling as url, at placeholder 7.
        val _tmp_1: String? = UriConverter.encode(entity.formattedUrl)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
      }
    }
    __deleteAdapterOfWebViewEntity = object : EntityDeleteOrUpdateAdapter<WebViewEntity>() {
      // Unlike attachments, a web view row is located by id alone, so parentEntryId plays no part
      // in deletion.
      protected override fun createQuery(): String = "DELETE FROM `DatabaseWebView` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WebViewEntity) {
        statement.bindText(1, entity.id)
      }
    }
    __updateAdapterOfWebViewEntity = object : EntityDeleteOrUpdateAdapter<WebViewEntity>() {
      // The first seven placeholders set the new values and the eighth selects the row by id.
      protected override fun createQuery(): String = "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: WebViewEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmp: String? = UriConverter.encode(entity.url)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp)
        }
        statement.bindText(4, encodeParams(entity.queryParams))
        statement.bindText(5, encodeParams(entity.pathParams))
        statement.bindText(6, entity.parentEntryId)
        val _tmp_1: String? = UriConverter.encode(entity.formattedUrl)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmp_1)
        }
        // Binds the entity's own id as the row selector, so an update only reaches the row that
        // already has this id.
        statement.bindText(8, entity.id)
      }
    }
  }

  public override suspend fun insertEntity(entity: WebViewEntity): Long {
    // Returns the row id, or -1 when an existing id caused the insert to be ignored.
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfWebViewEntity.insertAndReturnId(_connection, entity)
    })
  }

  public override suspend fun insertAll(list: List<WebViewEntity>): List<Long> {
    // One id per element in list order, -1 for each ignored element.
    return performSuspending(__db,false, true, { _connection ->
      __insertAdapterOfWebViewEntity.insertAndReturnIdsList(_connection, list)
    })
  }

  public override suspend fun updateEntity(entity: WebViewEntity): Int {
    // Returns the count of changed rows, 0 when no row has this id.
    return performSuspending(__db,false, true, { _connection ->
      __updateAdapterOfWebViewEntity.handle(_connection, entity) 
    })
  }

  public companion object {
    /**
     * Empty because UriConverter and encodeParams are called directly inside the bind functions
     * rather than registered as converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
